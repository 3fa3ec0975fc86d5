package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Counts for the JSON keys "1" to "10". The underscores make the digits legal field names.
 */
public class RatingsDistibution
{
	    @a_2 @c_2("1") public int _1;
	    @a_2 @c_2("2") public int _2;
	    @a_2 @c_2("3") public int _3;
	    @a_2 @c_2("4") public int _4;
	    @a_2 @c_2("5") public int _5;
	    @a_2 @c_2("6") public int _6;
	    @a_2 @c_2("7") public int _7;
	    @a_2 @c_2("8") public int _8;
	    @a_2 @c_2("9") public int _9;
	    @a_2 @c_2("10") public int _10;
}
