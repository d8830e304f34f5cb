/*
 * Holds one problem's id and name. toString returns only the name, so any list or adapter that
 * calls toString shows just the name.
 */
package in.co.Zenrivo.zenrivo.model_complain;

public class Problem
{
    String p_id;
    String problemName;

    public Problem()
    {
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    @Override
    public String toString()
    {
        return problemName;
    }
}
