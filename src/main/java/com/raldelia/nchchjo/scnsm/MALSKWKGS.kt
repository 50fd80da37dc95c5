package com.raldelia.nchchjo.scnsm

/** An image of the gallery and whether it is chosen. */
class MALSKWKGS {
    var path: String? = null
    var isChoose = false
}
