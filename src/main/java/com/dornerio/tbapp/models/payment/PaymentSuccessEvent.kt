/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.dornerio.tbapp.models.payment

class PaymentSuccessEvent
