package com.nekdke.bnndde

/** Asks the backend's remote config for the value under configKey. */
class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/** The remote config's answer: status 1 with configValue, else no value. */
class ConfigResult {
    var status = 0
    var configValue: String? = null
}
