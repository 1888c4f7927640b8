/*
 * Start-position codes 1 to 5, an unset marker, and two animation durations that, not being final,
 * any code can reassign for all later reads.
 */
package wail.splacher.com.splasher.utils;

/**
 * Class containing constant values for widget.
 */
public class Const {

	public static final int START_TOP_LEFT 		= 1;
	public static final int START_TOP_RIGHT 	= 2;
	public static final int START_BOTTOM_LEFT_	= 3;
	public static final int START_BOTTOM_RIGHT	= 4;
	public static final int START_CENTER 		= 5;
	
	/**
	 * -99 lies outside 1 to 5, so it never matches a start code.
	 */
	public static final int NOT_SET				= -99;

    public static int ANIMATION_DURATION = 2000;
    public static int ANIMATION_LOGO_DURATION = 1500;
}
