package com.weldatra.advodroid.events

/**
 * Posted after a successful sign-in.
 */
class LoginSuccessfulEvent
