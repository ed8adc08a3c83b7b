/*
 * Implements the PrinterBt contract with empty bodies: every print, cut, drawer, connect and
 * disconnect call returns at once and does nothing.
 */
package com.galdenix.bee.laundry.printer.printer.bt;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry.printer.abstraction.PrinterBt;

public class P25Printer extends PrinterBt{

    @Override
    public void print(String text) {

    }

    @Override
    public void printImg(Bitmap bm) {

    }

    @Override
    public void printBytes(byte[] bytes) {

    }

    @Override
    public void printLine(int line) {

    }

    @Override
    public void cut() {

    }

    @Override
    public void kickDrawer() {

    }

    @Override
    public void connect(String mac, String id) throws Exception {

    }

    @Override
    public void disconnect() {

    }

}
