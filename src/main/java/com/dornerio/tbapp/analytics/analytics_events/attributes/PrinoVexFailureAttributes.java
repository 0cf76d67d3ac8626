package com.dornerio.tbapp.analytics.analytics_events.attributes;

/**
 * A live poll that failed: the stage it failed at, the error, the class (entity) and question it
 * was on, and whether the class was live or recorded.
 */
public class PrinoVexFailureAttributes {

    private final String stage;
    private final String error;
    private final String entityId;
    private final String entityName;
    private final String quesId;
    private final String quesType;
    private final String state;

    public PrinoVexFailureAttributes(String stage, String error, String entityId, String entityName,
                                     String quesId, String quesType, String state) {
        this.stage = stage;
        this.error = error;
        this.entityId = entityId;
        this.entityName = entityName;
        this.quesId = quesId;
        this.quesType = quesType;
        this.state = state;
    }

    /**
     * A failure outside any class or question: only the stage and the error's message are known.
     */
    public PrinoVexFailureAttributes(String stage, Throwable error) {
        this(stage, error == null ? null : String.valueOf(error.getMessage()), null, null, null, null, null);
    }

    public String getStage() {
        return stage;
    }

    public String getError() {
        return error;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getQuesId() {
        return quesId;
    }

    public String getQuesType() {
        return quesType;
    }

    public String getState() {
        return state;
    }

    /**
     * A failure outside any class or question whose error is already a message.
     */
    public PrinoVexFailureAttributes(String stage, String error) {
        this(stage, error, null, null, null, null, null);
    }
}
