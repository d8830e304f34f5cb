package in.co.Zenrivo.zenrivo.utility;

public class AppUrl
{
    /**
     * Ends with a slash, so a path appended to it needs no leading slash.
     */
    public static String Url = "http://complaints.example/service1.svc/";
}
