package com.evnozo.avdsmart.config;

/**
 * One rules request: the manager that answers it and the address it came from.
 */
class ConfigCallback {
    final RuleManager manager;
    /**
     * Compared with the manager's latest address, so an answer to an older request is dropped.
     */
    final String source;

    ConfigCallback(RuleManager manager, String source) {
        this.manager = manager;
        this.source = source;
    }
}
