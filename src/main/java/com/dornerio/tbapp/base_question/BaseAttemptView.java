package com.dornerio.tbapp.base_question;

/**
 * The view side of the screens built as a view and a presenter: each presenter hands itself to
 * its view through setPresenter, and the view keeps it to pass on its user actions.
 */
public interface BaseAttemptView<T> {

    void setPresenter(T presenter);
}
