package com.raldelia.nchchjo.scnsm

/** An image of the gallery and whether it is chosen. */
class GalleryImage {
    var path: String? = null
    var isChoose = false
}
