/*
 * Holds the fixed tables behind the tie list and the step screens. Each entry of icons becomes one
 * row in List, in the same order, and its index also picks that row's name, English name and
 * description from the string arrays. An ico_section entry makes its row a header. When a row is
 * opened, List matches its icon to one of the image tables below and hands that table to Step as
 * the Images extra, together with a descriptions string array.
 */
package com.cyvitec.HowtoTieaTie.latest;

/**
 * Static tables of resource ids. List compares the icons against R.drawable constants. The image
 * tables hold raw ids, which res/values/public.xml pins to their drawables.
 */
public class Content {

    /**
     * Twenty-one entries, with ico_section at indices 0, 13, 15 and 18, so those four rows are
     * headers and the other seventeen can be opened. Adding or moving an entry shifts every later
     * index, so the names, namesEN and descriptions string arrays must change in step. Each of
     * them needs at least as many entries as this table, or List.onCreate reads past its end.
     */
    public static final int[] icons = {
            R.drawable.ico_section,
            R.drawable.ico_atlantic,
            R.drawable.ico_diagonal,
            R.drawable.ico_four_in_hand,
            R.drawable.ico_half_windsor,
            R.drawable.ico_kelvin,
            R.drawable.ico_oriental,
            R.drawable.ico_persian,
            R.drawable.ico_plattsburg,
            R.drawable.ico_pratt,
            R.drawable.ico_simple_double,
            R.drawable.ico_st_andrew,
            R.drawable.ico_windsor,
            R.drawable.ico_section,
            R.drawable.ico_bowtie,
            R.drawable.ico_section,
            R.drawable.ico_2000,
            R.drawable.ico_2001,
            R.drawable.ico_section,
            R.drawable.ico_hint_2,
            R.drawable.ico_hint_3,
    };

    /* All images each instruction */

    public static final int[] atlanticImages = {
            2131230813,
            2131230814,
            2131230815,
            2131230816,
            2131230817,
            2131230818,
            2131230819,
            2131230820,
            2131230813 // repeats the first image
    };

    /**
     * Eleven entries for the ico_diagonal row: ten distinct images, then the first again.
     */
    public static final int[] diagonalImages = {
            2131230840,
            2131230841,
            2131230842,
            2131230843,
            2131230844,
            2131230845,
            2131230846,
            2131230847,
            2131230848,
            2131230849,
            2131230840 // repeats the first image
    };

    /**
     * Nine entries for the ico_four_in_hand row: eight distinct images, then the first again.
     */
    public static final int[] fourInHandImages = {
            2131230851,
            2131230852,
            2131230853,
            2131230854,
            2131230855,
            2131230856,
            2131230857,
            2131230858,
            2131230851 // repeats the first image
    };

    /**
     * Ten entries for the ico_half_windsor row: nine distinct images, then the first again.
     */
    public static final int[] halfWindsorImages = {
            2131230860,
            2131230861,
            2131230862,
            2131230863,
            2131230864,
            2131230865,
            2131230866,
            2131230867,
            2131230868,
            2131230860 // repeats the first image
    };

    /**
     * Ten entries for the ico_kelvin row: nine distinct images, then the first again.
     */
    public static final int[] kelvinImages = {
            2131230906,
            2131230907,
            2131230908,
            2131230909,
            2131230910,
            2131230911,
            2131230912,
            2131230913,
            2131230914,
            2131230906 // repeats the first image
    };

    /**
     * Eight entries for the ico_oriental row: seven distinct images, then the first again.
     */
    public static final int[] orientalImages = {
            2131230932,
            2131230933,
            2131230934,
            2131230935,
            2131230936,
            2131230937,
            2131230938,
            2131230932 // repeats the first image
    };

    /**
     * Twelve entries for the ico_persian row: eleven distinct images, then the first again.
     */
    public static final int[] persianImages = {
            2131230955,
            2131230956,
            2131230957,
            2131230958,
            2131230959,
            2131230960,
            2131230961,
            2131230962,
            2131230963,
            2131230964,
            2131230965,
            2131230955 // repeats the first image
    };

    /**
     * Twelve entries for the ico_plattsburg row: eleven distinct images, then the first again.
     */
    public static final int[] plattsburgImages = {
            2131230966,
            2131230967,
            2131230968,
            2131230969,
            2131230970,
            2131230971,
            2131230972,
            2131230973,
            2131230974,
            2131230975,
            2131230976,
            2131230966 // repeats the first image
    };

    /**
     * Nine entries for the ico_pratt row: eight distinct images, then the first again.
     */
    public static final int[] prattImages = {
            2131230977,
            2131230978,
            2131230979,
            2131230980,
            2131230981,
            2131230982,
            2131230983,
            2131230984,
            2131230977 // repeats the first image
    };

    /**
     * Eleven entries for the ico_simple_double row: ten distinct images, then the first again.
     */
    public static final int[] simpleDoubleImages = {
            2131230986,
            2131230987,
            2131230988,
            2131230989,
            2131230990,
            2131230991,
            2131230992,
            2131230993,
            2131230994,
            2131230995,
            2131230986 // repeats the first image
    };

    /**
     * Eleven entries for the ico_st_andrew row: ten distinct images, then the first again.
     */
    public static final int[] stAndrewImages = {
            2131230997,
            2131230998,
            2131230999,
            2131231000,
            2131231001,
            2131231002,
            2131231003,
            2131231004,
            2131231005,
            2131231006,
            2131230997 // repeats the first image
    };

    /**
     * Thirteen entries for the ico_windsor row, the longest table here: twelve distinct images,
     * then the first again.
     */
    public static final int[] windsorImages = {
            2131231014,
            2131231015,
            2131231016,
            2131231017,
            2131231018,
            2131231019,
            2131231020,
            2131231021,
            2131231022,
            2131231023,
            2131231024,
            2131231025,
            2131231014 // repeats the first image
    };

    /**
     * Eleven entries for the ico_bowtie row, the only openable row in its section: ten distinct
     * images, then the first again.
     */
    public static final int[] bowtieImages = {
            2131230824,
            2131230825,
            2131230826,
            2131230827,
            2131230828,
            2131230829,
            2131230830,
            2131230831,
            2131230832,
            2131230833,
            2131230824 // repeats the first image
    };

    /**
     * Ten entries for the ico_2000 row: nine distinct images, then the first again. Opening this
     * row also makes List call onInstructionForSquareSelected.
     */
    public static final int[] p2000Images = {
            2131230939,
            2131230940,
            2131230941,
            2131230942,
            2131230943,
            2131230944,
            2131230945,
            2131230946,
            2131230947,
            2131230939 // repeats the first image
    };

    /**
     * Eight entries for the ico_2001 row: seven distinct images, then the first again. Like
     * p2000Images, opening it also triggers onInstructionForSquareSelected.
     */
    public static final int[] p2001Images = {
            2131230948,
            2131230949,
            2131230950,
            2131230951,
            2131230952,
            2131230953,
            2131230954,
            2131230948 // repeats the first image
    };

    /**
     * Five entries for the ico_hint_2 row. Unlike the knot tables, this one does not end by
     * repeating its first image.
     */
    public static final int[] hint2Images = {
            2131230869,
            2131230870,
            2131230871,
            2131230872,
            2131230873
    };

    /**
     * Two entries for the ico_hint_3 row, also without a closing repeat, so it is the shortest
     * sequence handed to Step.
     */
    public static final int[] hint3Images = {
            2131230874,
            2131230875
    };

}
