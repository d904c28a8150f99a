package com.obnetro.smyouth.view;

public class CustomWeb {
}
