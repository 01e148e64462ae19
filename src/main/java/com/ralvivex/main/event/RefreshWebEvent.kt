package com.ralvivex.main.event

/** Asks the open web pages to load again (e.g. after the user's state changed elsewhere). */
class RefreshWebEvent
