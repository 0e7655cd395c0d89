/*
 * Holds the hall summary that a rent hall row displays.
 */
package com.elsanor.mobifitnessdemo.database

class UserRent {

    data class HallSummary(val title: String, val cost: Int, val area: String, val capacity: Int, val description: String, val pictures: List<String>)
}
