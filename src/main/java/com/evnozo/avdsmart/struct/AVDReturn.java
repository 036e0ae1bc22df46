package com.evnozo.avdsmart.struct;

/**
 * What each SmartSDK call answers.
 */
public enum AVDReturn {
	AVDSuccess,
	AVDNoError,
	AVDFaultError,
	AVDInvalidPosition,
	AVDInvalidVideoID
}
