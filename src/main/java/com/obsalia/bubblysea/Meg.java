package com.obsalia.bubblysea;

import com.mhm.arbgameengine.ArbMessageGame;

/**
 * Codes are three-digit strings; 013 to 019 and 023 are not defined here.
 */
public class Meg extends ArbMessageGame {
    public final static String Error000 = "000";   //اجرای برنامه
    public final static String Error001 = "001";   //خرج شدن امکانات بازی
    public final static String Error002 = "002";   //رکورد گیری بازی
    public final static String Error003 = "003";   //محاسبه فاصله جدید
    public final static String Error004 = "004";   //الگوریتم پیدا کردن ته ستون
    public final static String Error005 = "005";   //اضافه شدن گوی جدید

    public final static String Error006 = "006";   //پیدا کردن محل جدید گوی
    public final static String Error007 = "007";   //رشد درصفحه اصلی
    /**
     * 008 and 009 share one note, as do 020 and 021, yet each is a separate code and must stay
     * unique.
     */
    public final static String Error008 = "008";   //حرکت گوی
    public final static String Error009 = "009";   //حرکت گوی
    public final static String Error010 = "010";   //محاسبه حرکت گوی
    public final static String Error011 = "011";   //افزایش سطح بازی
    public final static String Error012 = "012";   //بازگردانی بازی

    public final static String Error020 = "020";   //حساب کتاب انیمیشن فرود در یک بالک
    public final static String Error021 = "021";   //حساب کتاب انیمیشن فرود در یک بالک
    public final static String Error022 = "022";   //تست توپ در شاخک
    public final static String Error024 = "024";   //توپ در حال سقوط

}
