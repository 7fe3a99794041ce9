package com.weldatra.advodroid.activity

/**
 * Marks the screen that hosts the bottom navigation tabs.
 */
interface BottomMenuActivity
