package com.cyvaren.js;

/**
 * Calls a named page function with one string argument by loading a javascript: URL; null or empty
 * values are skipped.
 */
class LoadUrlTask implements Runnable {
    final JsBridge bridge;
    final String value;
    final String functionName;

    LoadUrlTask(JsBridge bridge, String value, String functionName) {
        this.bridge = bridge;
        this.value = value;
        this.functionName = functionName;
    }

    @Override
    public void run () {
        if (value != null && !value.equals("")) {
            // Doubles each backslash so the script's string literal reads back the original, e.g.
            // a\b is written as a\\b.
            final String escapedValue = value.replaceAll("\\\\", "\\\\\\\\");
            bridge.webView.loadUrl("javascript:" + functionName + "('" + escapedValue +"');");
        }
    }
}
