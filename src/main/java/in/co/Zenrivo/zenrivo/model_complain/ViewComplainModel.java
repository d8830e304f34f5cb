/*
 * Carries the fields of one complaint or request for the status screens, all as strings. An
 * instance is built with the no-argument constructor and then filled field by field through the
 * setters. Nothing ties the fields together or checks them.
 */
package in.co.Zenrivo.zenrivo.model_complain;

public class ViewComplainModel
{
    String feederName;
    String name;
    String status;
    String accountno;
    String address;
    String complaintNo;
    String consumername;
    String description;
    String mobileno;

    /**
     * Every field starts null, and each getter returns exactly what its setter was given, null
     * included.
     */
    public ViewComplainModel()
    {
    }

    public String getFeederName() {
        return feederName;
    }

    public void setFeederName(String feederName) {
        this.feederName = feederName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }

    public String getConsumername() {
        return consumername;
    }

    public void setConsumername(String consumername) {
        this.consumername = consumername;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }
}
