/*
 * One subscription plan for display, which by default is inactive, not pending and has no
 * expiration time.
 */
package com.melnolin.mesogjuhet.Data.model

data class SubscriptionOption(
    val productId: String,
    val title: String,
    val price: String,
    val description: String,
    val isActive: Boolean = false,
    val isPending: Boolean = false,
    val expirationDate: Long? = null
)
