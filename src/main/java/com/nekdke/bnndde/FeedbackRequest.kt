package com.nekdke.bnndde

/** A feedback for the backend; feedbackType is 1, 2, 3 or 99 (other). */
class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType = 1
}
