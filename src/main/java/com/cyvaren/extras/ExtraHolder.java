package com.cyvaren.extras;

import android.os.Bundle;

import java.io.Serializable;

public class ExtraHolder {
    public String title = "null";
    public Serializable serializable;
    public Bundle extras;
    public int code;
}
