/*
 * Holds one request type, with an id and a name matching a table_request row. toString returns
 * just the name, so adapters that render items with toString show the request name.
 */
package in.co.Zenrivo.zenrivo.model_request;

public class Request
{
    String r_id;
    String requestName;

    public Request()
    {
    }

    public Request(String r_id, String requestName)
    {
        this.r_id = r_id;
        this.requestName = requestName;
    }

    public String getr_id() {
        return r_id;
    }

    public void setr_id(String r_id) {
        this.r_id = r_id;
    }

    public String getrequestName() {
        return requestName;
    }

    public void setrequestName(String requestName) {
        this.requestName = requestName;
    }

    @Override
    public String toString()
    {
        return requestName;
    }
}
