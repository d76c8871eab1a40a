package app.placed.ai

/** A provider that runs on the device — either an on-device model or deterministic. */
interface LocalAIProvider : AIProvider
