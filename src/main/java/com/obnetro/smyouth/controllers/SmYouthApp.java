package com.obnetro.smyouth.controllers;

public class SmYouthApp {
}
