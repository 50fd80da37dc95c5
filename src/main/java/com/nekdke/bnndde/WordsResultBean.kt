package com.nekdke.bnndde

import java.io.Serializable

/** One recognised piece of text. */
class WordsResultBean : Serializable {
    private var words: String? = null

    fun getWords() = words

    fun setWords(words: String?) {
        this.words = words
    }
}
