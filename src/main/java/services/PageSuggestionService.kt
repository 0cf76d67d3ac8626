package services

/**
 * The page-suggestion endpoints. StudentsRepo creates this service but calls none of them yet, so
 * it declares no request.
 */
interface PageSuggestionService
