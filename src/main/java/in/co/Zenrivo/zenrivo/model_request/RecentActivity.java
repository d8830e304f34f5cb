/*
 * Pairs a fault description with a feeder name, filled either by the two-argument constructor or
 * by the setters after the empty one.
 */
package in.co.Zenrivo.zenrivo.model_request;

public class RecentActivity
{
    String fault;
    String feederName;

    public RecentActivity(){}

    public RecentActivity(String fault,String feederName)
    {
        this.fault=fault;
        this.feederName=feederName;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public String getFeederName() {
        return feederName;
    }

    public void setFeederName(String feederName) {
        this.feederName = feederName;
    }
}
