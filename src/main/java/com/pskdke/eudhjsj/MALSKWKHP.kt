package com.pskdke.eudhjsj

object MALSKWKHP {
    fun isEmpty(text: String?) = text.isNullOrEmpty()
}
