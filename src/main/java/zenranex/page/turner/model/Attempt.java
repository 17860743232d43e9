/*
 * Record of one timed attempt: who made it, how many seconds it took and a timestamp, held in
 * boxed fields so that a missing value stays null.
 */
package zenranex.page.turner.model;

public final class Attempt  {

    private Person person;

    private Integer seconds;

    private Long when;


    public final Person getPerson() {
        return this.person;
    }

    public final void setPerson(Person person) {
        this.person = person;
    }


    public final Integer getSeconds() {
        return this.seconds;
    }

    public final void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public final Long getWhen() {
        return this.when;
    }

    public final void setWhen(Long when) {
        this.when = when;
    }

    public Attempt(Person person, int seconds, long when) {
        this.person = person;
        this.seconds = seconds;
        this.when = when;
    }

    /**
     * Lets Firebase build an Attempt from a snapshot, as MainActivity does with getValue, before
     * the setters fill the fields.
     */
    public Attempt() {
    }
}
