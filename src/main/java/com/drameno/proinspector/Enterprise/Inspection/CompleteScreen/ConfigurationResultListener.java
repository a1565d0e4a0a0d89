package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

/**
 * Configuration parameters fetched for the invoice's entity and object; handled as
 * ConfigurationParametersListener does.
 */
class ConfigurationResultListener extends ConfigurationParametersListener {

    ConfigurationResultListener(ConfigurationClickListener configurationClickListener) {
        super(configurationClickListener);
    }
}
