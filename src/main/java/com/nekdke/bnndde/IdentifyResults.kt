package com.nekdke.bnndde

import java.io.Serializable

// The recognition service's answers; a field is null when nothing was recognised.

/** General text: one entry per line. */
class GeneralTextResult : Serializable {
    var words_result: List<WordsResultBean>? = null
}

/** Business licence: each field's name with its words. */
class BusinessLicenseResult : Serializable {
    var words_result: LinkedHashMap<String, WordsResultBean>? = null
}

class LocationIdentyResult : Serializable {
    var result: Landmark? = null
}

class Landmark : Serializable {
    var landmark: String? = null
}

/** Car models, likeliest first. */
class CarIdentyResult : Serializable {
    var result: List<CarModel>? = null
}

class CarModel : Serializable {
    var name: String? = null
    var score = 0.0
    var year: String? = null
}

/** Seals, each with its main text. */
class SealIdentyResult : Serializable {
    var result: List<Seal>? = null
}

class Seal : Serializable {
    var major: WordsResultBean? = null
}
