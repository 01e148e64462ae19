package com.ralvivex.main.model

/** The group report's model; the screen keeps its state itself. */
class ReportModel
