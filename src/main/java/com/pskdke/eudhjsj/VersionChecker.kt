package com.pskdke.eudhjsj

object VersionChecker {
    /**
     * True when remote is a higher dotted version than current, compared part by part as numbers, so
     * 1.2.10 is above 1.2.9; a missing or non-numeric part counts as 0.
     */
    fun isUpdata(current: String, remote: String): Boolean {
        val have = current.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val offered = remote.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(have.size, offered.size)) {
            val difference = offered.getOrElse(i) { 0 } - have.getOrElse(i) { 0 }
            if (difference != 0) return difference > 0
        }
        return false
    }
}
