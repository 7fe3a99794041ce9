package com.weldatra.advodroid.notificationcenter.ui
