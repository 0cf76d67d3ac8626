/*
 * Event posted on EventBus after an exam target is deleted. id is a plain constructor parameter,
 * so the event keeps no readable field.
 */
package removetarget

class TargetRemovedEvent(id: String)
