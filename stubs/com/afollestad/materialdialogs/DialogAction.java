// Replacement for material-dialogs 0.9's DialogAction (com.afollestad.materialdialogs): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction { POSITIVE, NEUTRAL, NEGATIVE }
