/*
 * Interaction kinds; reportStatus sends each constant's name as the event type.
 */
package com.cm.cmpush.message

enum class ReferenceType { MessageOpened, MessageDismissed, SuggestionClicked }
