package com.dornerio.tbapp.models.events;

/**
 * Posted when "explore professional skills" is tapped.
 */
public class OnExploreProfessionalSkillsClickEvent {
}
