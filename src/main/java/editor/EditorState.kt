package editor

import photoeditor.TextStyleBuilder

/** The text style FilterViewModel keeps for the photo editor (its shadowConfig). */
class EditorState : TextStyleBuilder()
