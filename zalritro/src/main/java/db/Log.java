package db;

/**
 * Error messages go to System.err.
 */
public class Log
{
	public static void error(String msg)
	{
		System.err.println(msg);
	}

	public static void error(String msg, Exception e)
	{
		System.err.println(msg+" "+e);
	}
}
