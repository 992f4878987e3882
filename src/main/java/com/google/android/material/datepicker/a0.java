package com.google.android.material.datepicker;

/**
 * The type app.settings.ui.CallbackHolder is taken as (its minified name stands in this package);
 * no published material version has it, and the holder needs no member of it.
 */
public interface a0 {
}
