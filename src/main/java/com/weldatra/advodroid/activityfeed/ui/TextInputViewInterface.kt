package com.weldatra.advodroid.activityfeed.ui

/**
 * Contract for a text question view: hint, typed text and error. Feed question cards keep the
 * typed text as "answer text" and the hint as "hint"; onboarding questions keep it as "input
 * value" and the hint as "help text". Each pair hands on to the other, so a model implements one
 * name of each pair.
 */
interface TextInputViewInterface {
    fun getHint(): String? = getHelpText()

    fun getHelpText(): String? = getHint()

    fun getAnswerText(): String? = getInputValue()

    fun getInputValue(): String? = getAnswerText()

    fun setInputValue(inputValue: String?) {
        setAnswer(inputValue)
    }

    fun setAnswerText(answerText: String?) {
        setInputValue(answerText)
    }

    fun getAnswer(): String?

    fun setAnswer(answer: String?)

    /** Onboarding questions keep their error in the answer field, which any edit clears. */
    fun setErrorMessage(errorMessage: String?) {
        setAnswer(errorMessage)
    }
}
