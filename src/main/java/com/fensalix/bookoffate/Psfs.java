/*
 * Picks the Russian noun form for a number of days, and also holds the tag used for dialogs.
 */
package com.fensalix.bookoffate;

public class Psfs {
    public static String getDay(int count){
        //метод для определения сколонения слова
        // день/дня/дней в зависимости от входных данных
        if (count%100>=5&&count%100<=20){
            return "дней";
        }
        String s = String.valueOf(count);
        int final_digit = Integer.parseInt(s.substring(s.length()-1,s.length()));
        if (final_digit==1){
            return "день";
        }
        if (final_digit==0||final_digit>=5){
            return "дней";
        }
        else return "дня";
    }
    public static final String DIALOG_TAG = "dialog";
}
