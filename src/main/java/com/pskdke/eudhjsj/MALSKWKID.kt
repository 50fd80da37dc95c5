package com.pskdke.eudhjsj

object MALSKWKID {
    fun isNotEmpty(text: String?) = !text.isNullOrEmpty()
}
