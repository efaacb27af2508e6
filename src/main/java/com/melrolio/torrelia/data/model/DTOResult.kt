/*
 * Success carries a value, and Failure carries an exception that defaults to null.
 */
package com.melrolio.torrelia.data.model

sealed class DTOResult<out T> {
    data class Success<out T>(val value: T) : DTOResult<T>()
    data class Failure<out T>(val cause: Exception? = null) : DTOResult<T>()
}
