package com.evnozo.avdsmart.struct;

/**
 * Why a session ends: given by the host to avd_exit, or reported to it through on_exit.
 */
public enum AVDExitCode {
	AVDExitNormal,
	/**
	 * Sent when the rules hold no hotspot list; a failed fetch sends AVDExitError.
	 */
	AVDExitNoContent,
	AVDExitError
}
