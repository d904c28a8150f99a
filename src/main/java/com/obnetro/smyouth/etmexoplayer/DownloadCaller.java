package com.obnetro.smyouth.etmexoplayer;

public class DownloadCaller {
}
