/*
 * Immutable value holding a question, its answer text, a category number and a correct value, all
 * fixed at construction.
 */
package minna.no.nihongo.adapter;

public class JlptItem {
	public final int category;
    public final int correct;
    public final String question;
    public final String answer;
	    
    public JlptItem (int category, int correct, String question, String answer) {
    	this.category = category;
        this.correct = correct;
        this.question = question;
        this.answer = answer;
    }
}
