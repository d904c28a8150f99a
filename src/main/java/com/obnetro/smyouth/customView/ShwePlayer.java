package com.obnetro.smyouth.customView;

public class ShwePlayer {
}
