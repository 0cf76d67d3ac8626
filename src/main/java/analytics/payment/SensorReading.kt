/*
 * Sensor reading summary in which text fields start empty, counts start at 0, and the min and max
 * values start at 0.0.
 */
package analytics.payment

class SensorReading {
    var deviceName: String = ""
    var location: String = ""
    var channel: String = ""
    var minValue: Double = 0.0
    var unit: String = ""
    var source: String = ""
    var status: String = ""
    var errorCount: Int = 0
    var sampleCount: Int = 0
    var maxValue: Double = 0.0
}
