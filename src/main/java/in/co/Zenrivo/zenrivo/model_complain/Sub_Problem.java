/*
 * Holds one sub-problem: its own id, its parent problem's id and its display text, matching the
 * columns of a table_sub_problem row.
 */
package in.co.Zenrivo.zenrivo.model_complain;

public class Sub_Problem
{
    String sub_p_id;
    String p_id;
    String sub_problem;

    public Sub_Problem()
    {
    }

    public Sub_Problem(String sub_p_id, String p_id, String sub_problem)
    {
        this.sub_p_id = sub_p_id;
        this.p_id = p_id;
        this.sub_problem = sub_problem;
    }

    public String getSub_p_id() {
        return sub_p_id;
    }

    public void setSub_p_id(String sub_p_id) {
        this.sub_p_id = sub_p_id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getSub_problem() {
        return sub_problem;
    }

    public void setSub_problem(String sub_problem) {
        this.sub_problem = sub_problem;
    }

    @Override
    public String toString()
    {
        // Returns only the text, so list or spinner adapters that render items with toString show
        // the sub-problem name.
        return sub_problem;
    }
}
